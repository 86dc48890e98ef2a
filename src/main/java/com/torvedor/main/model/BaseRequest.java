/*
 * An empty Serializable class whose only member is a fixed serialVersionUID.
 */
package com.torvedor.main.model;

import java.io.Serializable;

/**
 * 请求基类
 */
public class BaseRequest implements Serializable {
    private static final long serialVersionUID = 1807451798056521529L;
}
