// Stand-in for Fabric API's event: the listeners in the order they registered; who fires it calls each.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;

public class Event<T> extends ArrayList<T> {
	public void register(T listener) {
		add(listener);
	}
}
