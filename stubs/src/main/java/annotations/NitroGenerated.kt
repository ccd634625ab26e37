/*
 * Stand-in for Nitro's marker on generated code; Nitro's runtime is not served as a JVM library.
 */
package annotations

annotation class NitroGenerated
