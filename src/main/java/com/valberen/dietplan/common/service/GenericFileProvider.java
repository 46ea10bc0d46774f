/*
 * Empty FileProvider subclass that adds no behavior of its own.
 */
package com.valberen.dietplan.common.service;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
