/*
 * Inherits all callback relaying unchanged from its base activity.
 */
package com.melrobex.bbgu;

import com.melrobex.marmalade.FacebookCustomActivity;

public class Main extends FacebookCustomActivity
{
	
}
