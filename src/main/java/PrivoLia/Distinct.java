/*
 * Declares an empty public class with no fields or methods.
 */
package PrivoLia;

public class Distinct {

}
