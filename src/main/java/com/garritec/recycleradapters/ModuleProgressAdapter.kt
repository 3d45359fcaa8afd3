package com.garritec.recycleradapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garritec.databinding.AdapterModuleProgressBinding

/**
 * The module progress grid of the enhanced dashboard: one cell per module with its name and its
 * progress in percent, in list order.
 */
class ModuleProgressAdapter(private val moduleList: List<Pair<String, Int>>) :
    RecyclerView.Adapter<ModuleProgressAdapter.ModuleProgressViewHolder>() {

    class ModuleProgressViewHolder(val binding: AdapterModuleProgressBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ModuleProgressViewHolder =
        ModuleProgressViewHolder(AdapterModuleProgressBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ModuleProgressViewHolder, position: Int) {
        val (moduleName, progress) = moduleList[position]
        holder.binding.apply {
            moduleNameTv.text = moduleName
            moduleProgressBar.progress = progress
            moduleProgressTv.text = "$progress%"
        }
    }

    override fun getItemCount(): Int = moduleList.size
}
