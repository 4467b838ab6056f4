/*
 * Empty Serializable type with no fields, so its instances carry no data.
 */
package cn.mitevo.cgaapp.bean;

import java.io.Serializable;

public class AbilityDetail implements Serializable {
}
