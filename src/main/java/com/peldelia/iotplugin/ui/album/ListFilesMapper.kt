/*
 * Turns a folder path into a one-item stream of its direct children, without recursing; a null
 * from listFiles() for a missing path, plain file or I/O error becomes an empty list.
 */
package com.peldelia.iotplugin.ui.album

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import java.io.File

/** List files for a path. */
internal class ListFilesMapper : Function<String, ObservableSource<out List<File>>> {

  companion object {

    val instance: ListFilesMapper = ListFilesMapper()
  }

  override fun apply(path: String): ObservableSource<out List<File>> {
    val files = File(path).listFiles()?.asList() ?: mutableListOf()
    return Observable.just(files)
  }

}
