/*
 * The Fragment counterpart: onCreateView creates the binding and the ViewModel from the type
 * arguments, and onViewCreated runs initView, initListener and initData in that order.
 * onFragmentVisible merges resume/pause and hide/show into a single visibility signal. The binding
 * is released in onDestroyView, while the fragment itself may live on.
 */
package com.lorverel.framework.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.lorverel.framework.utils.LoadingUtils
import java.lang.reflect.ParameterizedType

/**
 * MVVM Fragment基类：按泛型参数创建 ViewBinding 和 ViewModel，依次调用 initView、initListener、initData；
 * 可见性变化（resume/pause、hide/show）通过 onFragmentVisible 通知
 */
abstract class BaseMvvmFragment<VB : ViewBinding, VM : ViewModel> : Fragment() {

    /**
     * Nullable because the view can be destroyed while the fragment lives on; it is valid only
     * between onCreateView and onDestroyView.
     */
    var mBinding: VB? = null

    lateinit var mViewModel: VM

    lateinit var mActivity: FragmentActivity

    private var mLoading: LoadingUtils? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Set on attach, so it is usable from onCreateView onward.
        mActivity = requireActivity()
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val types = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments
        mBinding = (types[0] as Class<VB>).getMethod(
            "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
        ).invoke(null, inflater, container, false) as VB
        // Scoped to the fragment, so a recreated view gets the same ViewModel instance.
        mViewModel = ViewModelProvider(this)[types[1] as Class<VM>]
        return mBinding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view, savedInstanceState)
        initListener()
        initData()
    }

    abstract fun initView(view: View, savedInstanceState: Bundle?)

    open fun initListener() {}

    open fun initData() {}

    open fun onFragmentVisible(isVisibleToUser: Boolean) {}

    override fun onResume() {
        super.onResume()
        // A hidden fragment reports nothing on resume; onHiddenChanged reports it when it is
        // shown.
        if (!isHidden) onFragmentVisible(true)
    }

    override fun onPause() {
        super.onPause()
        // Reports false on every pause, even when the fragment is already hidden, so subclasses
        // can get false twice.
        onFragmentVisible(false)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Fires independently of resume, so showing a resumed fragment reports true.
        onFragmentVisible(!hidden)
    }

    @JvmOverloads
    fun showLoading(msg: String? = null) {
        if (mLoading == null) mLoading = LoadingUtils(mActivity)
        mLoading?.showLoading(msg)
    }

    fun dismissLoading() {
        mLoading?.dismissLoading()
    }

    override fun onDestroyView() {
        dismissLoading()
        super.onDestroyView()
        // Cleared after super so the view is already torn down when the reference goes.
        mBinding = null
    }
}
