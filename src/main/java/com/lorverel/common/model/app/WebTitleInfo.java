package com.lorverel.common.model.app;

/**
 * 网页 postMessage 的消息：function 为 title 时 parameters 是标题
 */
public class WebTitleInfo {
    public String function;
    public String parameters;
}
