package androidx.databinding;

/**
 * The component that the data binding runtime hands to each binding. This module defines no
 * binding adapters that need an instance, so the interface declares no getters.
 */
public interface DataBindingComponent {
}
