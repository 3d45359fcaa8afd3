package com.garritec.extensions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.garritec.config.QbankApplication
import kotlin.reflect.KClass

/**
 * The view model of the class, kept by the owner under the class's name: a fragment passing its
 * activity shares the activity's instance.
 */
fun <T : ViewModel> getViewModelByClassKey(
    viewModelClass: KClass<T>,
    viewModelStoredOwner: ViewModelStoreOwner
): T = ViewModelProvider(viewModelStoredOwner)[viewModelClass.java]

@JvmName("getViewModelByClassKeyOf")
fun <T : ViewModel> KClass<T>.getViewModelByClassKey(viewModelStoredOwner: ViewModelStoreOwner): T =
    getViewModelByClassKey(this, viewModelStoredOwner)

/**
 * The application, inside a view model factory initializer.
 */
fun CreationExtras.qbankApplication(): QbankApplication =
    this[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY] as QbankApplication
