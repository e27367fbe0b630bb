package com.galvovex.chat.app.login.model;

/*
  @ClassName: BaseRes
  @Description: 接口基类
 */
public class BaseRes {

    /**
     * Defaults to 0 when a response leaves the field unset.
     */
    public int r = 0;
}
