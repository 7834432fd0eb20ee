/*
 * Declares an empty final class that has no constants or members.
 */
package com.green.dog;

public final class DogConstants {

}
