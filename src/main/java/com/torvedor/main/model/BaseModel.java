/*
 * An empty Serializable class; its fixed serialVersionUID keeps the serialized form compatible
 * when the class is recompiled.
 */
package com.torvedor.main.model;

import java.io.Serializable;

public class BaseModel implements Serializable {


    private static final long serialVersionUID = -4050940496674851723L;


}
