// Fragmentation stand-in: handle for extra transaction options (custom tag, shared elements); the app asks for none
package me.yokeyword.fragmentation;

public class ExtraTransaction {
}
