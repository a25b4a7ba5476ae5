/*
 * Fixes the order of activity setup: the content view first, then initView, initListener and
 * initData, so the hooks can rely on the views existing. It also owns a loading dialog, created on
 * first use and dismissed in onDestroy, and passes toasts to TipsToast.
 */
package com.lorverel.framework.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.lorverel.framework.toast.TipsToast
import com.lorverel.framework.utils.LoadingUtils

/**
 * Activity基类：设置布局，依次调用 initView、initListener、initData
 */
abstract class BaseActivity : AppCompatActivity() {

    protected lateinit var mActivity: AppCompatActivity

    private var mLoading: LoadingUtils? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before any hook runs, so subclasses can use mActivity in initView.
        mActivity = this
        setContentLayout()
        initView(savedInstanceState)
        initListener()
        initData()
    }

    /**
     * Open so that BaseMvvmActivity can set a binding's root view instead of a layout id.
     */
    open fun setContentLayout() {
        setContentView(getLayoutResId())
    }

    abstract fun getLayoutResId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    open fun initListener() {}

    open fun initData() {}

    @JvmOverloads
    fun showLoading(msg: String? = null) {
        // Created on first use and then reused for every later call.
        if (mLoading == null) mLoading = LoadingUtils(this)
        mLoading?.showLoading(msg)
    }

    fun dismissLoading() {
        mLoading?.dismissLoading()
    }

    fun showToast(msg: String?) {
        TipsToast.showTips(msg)
    }

    override fun onDestroy() {
        // Closes the dialog while the activity still exists.
        dismissLoading()
        super.onDestroy()
    }
}
