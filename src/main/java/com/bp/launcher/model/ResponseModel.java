/*
 * Plain envelope record. code starts at -1, so an instance whose code is never set reports
 * failure.
 */
package com.bp.launcher.model;

/**
 * The content server's answer envelope: code 0 is success, msg the reason otherwise, result the
 * payload JSON.
 */
public class ResponseModel {
    public int code = -1;
    public String msg;
    public String result;

    public boolean success() {
        return code == 0;
    }
}
