/*
 * Empty serializable class with no fields or methods, carrying no data of its own.
 */
package com.zaldevel.ard.circle.network.model;

import java.io.Serializable;

public class JsonModel implements Serializable{
}
