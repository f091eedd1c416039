package com.common.zxing.result;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;

/**
 * A factory class to take a {@link Result} image processing result, parse it into a
 * {@link ParsedResult} and then map the parsed result type to an int code.
 * 
 */
public final class ResultHandlerFactory {

  private ResultHandlerFactory() {
  }

  /**
   * Each parsed type maps to a fixed code from 1 to 11. TEXT and any type not listed, such as VIN,
   * share 11. The numbers are the whole result, so keep them stable.
   */
  public static int makeResultHandler(Result rawResult) {
    ParsedResult result = parseResult(rawResult);
    switch (result.getType()) {
        case ADDRESSBOOK:
            return 1;
        case EMAIL_ADDRESS:
            return 2;
        case PRODUCT:
            return 3;
        case URI:
            return 4;
        case WIFI:
            return 5;
        case GEO:
            return 6;
        case TEL:
            return 7;
        case SMS:
            return 8;
        case CALENDAR:
            return 9;
        case ISBN:
            return 10;
        case TEXT:
        default:
            return 11;
    }
  }

  private static ParsedResult parseResult(Result rawResult) {
	  // ZXing falls back to a text result when no specific parser matches, so the switch always
	  // has a type to test.
	  return ResultParser.parseResult(rawResult);
  }

}
