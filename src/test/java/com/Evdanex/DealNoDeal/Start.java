package com.Evdanex.DealNoDeal;

import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.nodes.CCNode;
import org.junit.Test;

/** The start: `mvn -q test -Dtest=Start` runs MakeDeal for three seconds and prints its screen. */
public class Start extends AppTest {
	@Test
	public void run() {
		start();
		idle(3);
		System.out.println("Running scene: " + layer().getClass().getSimpleName());
		for (String label : labels()) System.out.println("Label: " + label);
		for (CCNode node : nodes(true))
			if (node instanceof CCMenuItem) System.out.println("Button: " + ((CCMenuItem) node).getSelector());
	}
}
