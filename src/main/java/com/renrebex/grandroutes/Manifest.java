package com.renrebex.grandroutes;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
  /**
   * Custom permission names guarding push message delivery to this application.
   */
  public static final class permission {
    //com.renrebex.grandroutes接收push消息
    public static final String grandroutes = "getui.permission.GetuiService.com.wdhl.grandroutes";
    //接收push消息
    public static final String MIPUSH_RECEIVE = "com.renrebex.grandroutes.permission.MIPUSH_RECEIVE";

  }
}
