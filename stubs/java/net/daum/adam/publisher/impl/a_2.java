package net.daum.adam.publisher.impl;

/**
 * Stand-in for the Ad@m error type that a failure listener receives (part of the Ad@m library
 * that is not in this project).
 */
public final class a_2 {
}
