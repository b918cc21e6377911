/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.peldelia.iotplugin.aidlservice.entity

class AIDLDeleteShareClazz
