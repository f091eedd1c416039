// Stand-in for the GPrinter SDK (com.gprinter.command.GpCom), not served: the result codes of the printing
// service (it answers their ordinals) and their texts.
package com.gprinter.command;

public class GpCom {

    public enum ERROR_CODE {
        SUCCESS,
        FAILED,
        INVALID_DEVICE_PARAMETERS,
        DEVICE_ALREADY_OPEN,
        PORT_IS_NOT_OPEN
    }

    public static String getErrorText(ERROR_CODE code) {
        switch (code) {
            case SUCCESS:
                return "成功";
            case INVALID_DEVICE_PARAMETERS:
                return "无效的设备参数";
            case DEVICE_ALREADY_OPEN:
                return "端口已打开";
            case PORT_IS_NOT_OPEN:
                return "端口未打开，请先连接打印机";
            default:
                return "失败";
        }
    }
}
