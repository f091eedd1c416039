/*
 * Pairs an Hx account with a display name for each of the user, the postman and the shop. Lombok
 * generates chained accessors and toString.
 */
package com.jalvavik.shop.bean;

import lombok.Data;
import lombok.ToString;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@ToString
public class HxAccountInfoBean {
    private String userHxAccount;
    private String name;
    private String postmanHxAccount;
    private String postmanName;
    private String shopHxAccount;
    private String shopName;
}
