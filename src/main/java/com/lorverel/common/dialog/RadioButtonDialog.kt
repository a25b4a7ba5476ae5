package com.lorverel.common.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorverel.common.R
import com.lorverel.common.databinding.DialogRadioButtonBinding
import com.lorverel.common.databinding.ItemDialogRadioButtonBinding
import com.lorverel.common.model.response.WorkbenchNetBean
import com.lorverel.framework.utils.Utils

/**
 * 子菜单选择弹窗：选中一项后调用 toDo 并关闭
 */
abstract class RadioButtonDialog {

    /**
     * Receives the tapped WorkbenchNetBean, typed as Any?, so implementations cast it back.
     */
    abstract fun toDo(item: Any?)

    fun showRadioButtonDialog(context: Context, list: List<WorkbenchNetBean>) {
        val dialog = Dialog(context, R.style.DialogTheme)
        val binding = DialogRadioButtonBinding.inflate(LayoutInflater.from(context))
        binding.dialogTitle.text = "请选择"
        binding.recycler.layoutManager = LinearLayoutManager(context)
        binding.recycler.adapter = object : RecyclerView.Adapter<ItemHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                ItemHolder(ItemDialogRadioButtonBinding.inflate(LayoutInflater.from(parent.context), parent, false))

            override fun getItemCount() = list.size

            override fun onBindViewHolder(holder: ItemHolder, position: Int) {
                val item = list[position]
                holder.binding.buttonText.text = item.name
                // Cuts the name at the first dot, so "scan.png" is looked up as "scan"; a name
                // without a dot is used unchanged.
                holder.binding.buttonIcon.setImageResource(Utils.getUtils().getResource(item.uniImage.substringBefore(".")))
                holder.binding.root.setOnClickListener {
                    dialog.dismiss()
                    toDo(item)
                }
            }
        }
        dialog.setContentView(binding.root)
        dialog.show()
    }

    /**
     * Only holds the row binding that onBindViewHolder fills in.
     */
    class ItemHolder(val binding: ItemDialogRadioButtonBinding) : RecyclerView.ViewHolder(binding.root)
}
