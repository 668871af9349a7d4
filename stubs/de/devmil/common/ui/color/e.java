// Stand-in for the colour picker library's listener (not served): gets the colour chosen on OK.
package de.devmil.common.ui.color;

public interface e {
    void a(int color);
}
