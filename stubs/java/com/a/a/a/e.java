package com.a.a.a;

/** Stand-in for the obfuscated Facebook helper library's request listener: told when b's request is done. */
public interface e {
	void a();
}
