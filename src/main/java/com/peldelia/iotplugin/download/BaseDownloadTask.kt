/*
 * Empty abstract base type that RetrofitDownloadClient extends; it declares no members.
 */
package com.peldelia.iotplugin.download

abstract class BaseDownloadTask
