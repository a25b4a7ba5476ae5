/*
 * Builds the view binding and the ViewModel from the subclass's type arguments instead of a layout
 * id. BaseActivity.onCreate calls setContentLayout before initView, so mBinding and mViewModel are
 * ready in every hook.
 */
package com.lorverel.framework.base

import android.view.LayoutInflater
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * MVVM Activity基类：按泛型参数创建 ViewBinding（静态 inflate）和 ViewModel
 */
abstract class BaseMvvmActivity<VB : ViewBinding, VM : ViewModel> : BaseActivity() {

    lateinit var mBinding: VB

    lateinit var mViewModel: VM

    @Suppress("UNCHECKED_CAST")
    override fun setContentLayout() {
        // Requires the subclass to extend this class directly with concrete type arguments, with
        // the binding class first and the ViewModel class second.
        val types = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments
        // Calls the static inflate(LayoutInflater) of the binding class.
        mBinding = (types[0] as Class<VB>).getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as VB
        setContentView(mBinding.root)
        // Scoped to this activity.
        mViewModel = ViewModelProvider(this)[types[1] as Class<VM>]
    }

    /**
     * Not read, because setContentLayout is overridden.
     */
    override fun getLayoutResId(): Int = 0
}
