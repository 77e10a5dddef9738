/*
 * Plain holder for three public, mutable strings set by its only constructor.
 */
package app.level.loader;

public class StringTriple {

    public String first = "";
    public String second = "";
    public String third = "";

    public StringTriple(String first, String second, String third) {
        this.first = first;
        this.second = second;
        this.third = third;

    }
}
