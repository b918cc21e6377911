/*
 * Declares an empty class with no members, constructor parameters or supertypes.
 */
package com.peldelia.iotplugin.entity

class RegisterEntity
