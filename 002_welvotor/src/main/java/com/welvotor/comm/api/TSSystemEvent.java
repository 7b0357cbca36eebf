package com.welvotor.comm.api;

// TSSystemEvent and its specialisations are not thread-safe.
// Only a single thread should use each instance.
public interface TSSystemEvent {}
