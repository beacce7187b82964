package com.yk.jfzn.obj;

import com.yk.jfzn.javaBean.SearchProductByImgBean;

/**
 * 商品列表项（首页楼层、搜索结果），字段与以图搜图的商品相同
 */
public class MobileProductListObj extends SearchProductByImgBean {
}
