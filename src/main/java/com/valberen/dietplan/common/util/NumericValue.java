/*
 * Abstract Number backed by a public double, with ordering, equality and hashing based on that
 * double alone; subclasses supply toString, which returns null here.
 */
package com.valberen.dietplan.common.util;

public abstract class NumericValue extends Number implements Comparable
{
  public double value;
  protected int scale;

  protected NumericValue(double value) {
    super();
    this.value = value;
  }

  public boolean equals(Object other) {
    if (other == null) return false;
    if (!(other instanceof NumericValue)) {
      return false;
    }
    return (compareTo(other) == 0);
  }

  public int hashCode() {
    return value == 0 ? 0 : Double.valueOf(value).hashCode(); // 0.0 and -0.0 are equal
  }

  public int compareTo(Object o) {
    double thisvalue = this.value;
    double thatvalue = ((NumericValue)o).value;
    // Compares raw doubles, so a NaN on either side falls through to 1 and a NaN value is never
    // equal to itself; a non-NumericValue argument throws ClassCastException.
    if (thisvalue < thatvalue) {
      return -1;
    }
    else if (thisvalue == thatvalue) {
      return 0;
    }
    else {
      return 1;
    }
  }

  public byte byteValue() { return (byte)value; }
  public short shortValue() { return (short)value; }
  public int intValue() { return (int)value; }
  public long longValue() { return (long)value; }
  public float floatValue() { return (float)value; }
  public double doubleValue() { return value; }

  public String toString() { return null;};

};
