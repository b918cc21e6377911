/*
 * Declares an empty package-private final class with no fields or methods.
 */
package com.peldelia.iotplugin.ui;

final class HttpRequestStatusSwitchMap {
}
