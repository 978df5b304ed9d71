// Stand-in for the PDF SDK's tool handler (com.zaltero.uiextensions.ToolHandler). This stand-in
// registers no tools, so it names no tool types.
package com.zaltero.uiextensions;

public interface ToolHandler {
}
