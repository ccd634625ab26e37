/*
 * Stand-in for Nitro's NullType, JavaScript's null as a value; Nitro's runtime is not served as a
 * JVM library.
 */
package com.margelo.nitro.core

object NullType
