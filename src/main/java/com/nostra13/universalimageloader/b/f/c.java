package com.nostra13.universalimageloader.b.f;

/**
 * Every callback is empty, so subclasses override only the ones they need.
 */
public class c implements a_2{

	@Override
	public void a() {}

	@Override
	public void b() {}

	@Override
	public void c() {}
	

}
