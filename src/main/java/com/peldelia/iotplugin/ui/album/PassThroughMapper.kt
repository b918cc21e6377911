/*
 * Re-emits each file list unchanged as a one-item stream, so in loadMediaFiles the data and order
 * stay as ListFilesMapper produced them.
 */
package com.peldelia.iotplugin.ui.album

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import java.io.File

internal class PassThroughMapper : Function<List<File>, ObservableSource<List<File>>> {

  companion object {

    val instance: PassThroughMapper = PassThroughMapper()
  }

  @Throws(Exception::class)
  override fun apply(t: List<File>): ObservableSource<List<File>> {
    return Observable.just(t)
  }

}
