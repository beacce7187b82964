package com.yk.jfzn.mvp.presenter;

/**
 * 基础Presenter
 */
public class BasePresenter {
}
