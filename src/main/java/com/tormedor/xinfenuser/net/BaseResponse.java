/*
 * Generic reply wrapper. isSuccess checks only code, so a reply counted as a success can still
 * have null data.
 */
package com.tormedor.xinfenuser.net;

/**
 * 接口统一返回体：{"code": 200, "msg": "...", "data": ...}
 */
public class BaseResponse<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public T getData() { return data; }

    /** 业务成功：code == 200 */
    public boolean isSuccess() { return code == 200; }
}
