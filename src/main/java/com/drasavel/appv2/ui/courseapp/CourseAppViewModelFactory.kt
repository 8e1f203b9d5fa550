/*
 * Builds CourseAppViewModel instances that share one injected repository. Asking for any other
 * ViewModel class throws IllegalArgumentException.
 */
package com.drasavel.appv2.ui.courseapp

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class CourseAppViewModelFactory(private val repository: CourseAppRepository): ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom is also true when modelClass is a supertype such as ViewModel itself.
        return if (modelClass.isAssignableFrom(CourseAppViewModel::class.java)) {
            CourseAppViewModel(repository) as T
        } else throw IllegalArgumentException("ViewModel Not Found")
    }
}
