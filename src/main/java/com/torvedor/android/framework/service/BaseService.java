/*
 * Empty class; it declares no fields or methods.
 */
package com.torvedor.android.framework.service;

public class BaseService {
}
