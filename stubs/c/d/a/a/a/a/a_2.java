// A stand-in for the dynamic-toasts library's ToastCompat (shrunk name c.d.a.a.a.a.a_2): a plain Toast.
package c.d.a.a.a.a;

import android.content.Context;
import android.widget.Toast;

public class a_2 extends Toast {
    /**
     * The base toast is dropped here, unlike ToastCompat, which keeps it and shows it.
     */
    public a_2(Context context, Toast base) {
        super(context);
    }
}
