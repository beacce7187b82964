package com.yk.jfzn.mvp.presenter;

/**
* 针对V层的逻辑处理Presenter接口
*
*/
public interface ISuperPresenter {

}
