/*
 * Empty Serializable type that declares no fields and no behaviour.
 */
package cn.mitevo.cgaapp.bean;

import java.io.Serializable;

public class Address implements Serializable {
}
