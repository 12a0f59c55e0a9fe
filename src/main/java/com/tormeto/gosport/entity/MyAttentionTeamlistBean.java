/*
 * A Serializable type with no fields of its own.
 */
package com.tormeto.gosport.entity;

import java.io.Serializable;

public class MyAttentionTeamlistBean implements Serializable {
    private static final long serialVersionUID = 1L;
}
