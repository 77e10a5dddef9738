package c.b.a.q.a.j;

/**
 * Six float getters plus invalidateHierarchy() and validate(), all supplied by implementers.
 */
public interface f_2 {
	float getPrefWidth();

	float getPrefHeight();

	void invalidateHierarchy();

	float getMinHeight();

	float getMinWidth();

	float getMaxHeight();

	float getMaxWidth();

	void validate();
}
