/*
 * Empty type with no fields or methods, so its instances hold no data.
 */
package cn.mitevo.cgaapp.bean;

public class AddPerson {
}
