package com.lanvavik.citycomm.jilin.bean;

/**
 * 网点查询列表的一项。DotQueryListBean 只作为列表元素类型使用，没有代码读取它的字段。
 */
public class DotQueryDetailBean {
}
