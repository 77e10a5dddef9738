package c.b.a.q.a.j;

/**
 * Seven float getters plus c() and validate(), all supplied by implementers.
 */
public interface f_2 {
	float a();

	float b();

	void c();

	float d();

	float e();

	float f();

	float g();

	void validate();
}
