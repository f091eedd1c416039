// Stand-in for the AMap search SDK (com.amap.api.services.help.InputtipsQuery), not usable here: what an
// Inputtips request asks for.
package com.amap.api.services.help;

public class InputtipsQuery {
    final String keyword;
    final String city;
    boolean cityLimit;

    public InputtipsQuery(String keyword, String city) {
        this.keyword = keyword;
        this.city = city;
    }

    /** Only places in the query's city. */
    public void setCityLimit(boolean cityLimit) {
        this.cityLimit = cityLimit;
    }
}
